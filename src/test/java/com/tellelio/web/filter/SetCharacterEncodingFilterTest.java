/*
 * Checks that the encoding filter overrides a request's encoding when an encoding is configured
 * and leaves the request untouched otherwise.
 */
package com.tellelio.web.filter;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class SetCharacterEncodingFilterTest {

    /**
     * Runs a new filter with the given config over a request preset to UTF-8 and returns the
     * encoding of the request that the chain received.
     */
    private String encodingPassedOn(MockFilterConfig config) throws Exception {
        SetCharacterEncodingFilter filter = new SetCharacterEncodingFilter();
        filter.init(config);
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setCharacterEncoding("UTF-8");
        MockFilterChain chain = new MockFilterChain();
        filter.doFilter(request, new MockHttpServletResponse(), chain);
        // MockFilterChain keeps the request it was handed.
        return chain.getRequest().getCharacterEncoding();
    }

    @Test
    void setsTheConfiguredEncodingOrLeavesTheRequestAlone() throws Exception {
        MockFilterConfig config = new MockFilterConfig();
        config.addInitParameter("encoding", "ISO-8859-1");
        assertThat(encodingPassedOn(config)).isEqualTo("ISO-8859-1");
        // With no encoding parameter, the preset UTF-8 passes through unchanged.
        assertThat(encodingPassedOn(new MockFilterConfig())).isEqualTo("UTF-8");
    }

}
