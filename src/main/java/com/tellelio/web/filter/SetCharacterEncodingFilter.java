package com.tellelio.web.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Sets the character encoding named by the encoding init parameter on each request it is mapped
 * to; with no such parameter the request passes on unchanged.
 */
public class SetCharacterEncodingFilter implements Filter {
    private String encoding;

    @Override
    public void init(FilterConfig filterConfig) {
        // Null when the parameter is absent, and doFilter then leaves the request's encoding as it
        // was.
        encoding = filterConfig.getInitParameter("encoding");
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        if (encoding != null) {
            // Must run before anything reads parameters or the body; after that the container
            // ignores the new encoding.
            request.setCharacterEncoding(encoding);
        }
        chain.doFilter(request, response);
    }

}
