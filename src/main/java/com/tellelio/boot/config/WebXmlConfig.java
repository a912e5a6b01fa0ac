/*
 * Declares in Java the web-root listener, the character-encoding filter and two servlets, and
 * binds the filter and the servlets to URL patterns. Each web component is a bean of its own, and
 * its registration bean receives that bean as a method parameter, so the container runs the
 * Spring-managed instance. The filter forces UTF-8 on *.do and *.jsp requests. The request servlet
 * serves *.do and is started with the application, and the manager servlet serves everything under
 * /manager/.
 */
package com.tellelio.boot.config;

import com.tellelio.web.filter.SetCharacterEncodingFilter;
import com.tellelio.web.servlet.IFPManagerServlet;
import com.tellelio.web.servlet.IFPRequestServlet;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.web.util.WebAppRootListener;

@Deprecated
public class WebXmlConfig {
    @Bean
    public WebAppRootListener webAppRootListener() {
        return new WebAppRootListener();
    }

    @Bean
    public SetCharacterEncodingFilter setCharacterEncodingFilter() {
        return new SetCharacterEncodingFilter();
    }

    @Bean
    public FilterRegistrationBean registrationSetCharacterEncodingFilter(SetCharacterEncodingFilter characterEncodingFilter) {
        System.out.println("==================== registration SetCharacterEncodingFilter ==========================");
        // The filter is wrapped rather than registered directly, so the init parameters and URL
        // patterns below are applied when the container adds it.
        FilterRegistrationBean registrationBean = new FilterRegistrationBean(characterEncodingFilter);
        Map<String, String> initParameters = new HashMap<String, String>();
        initParameters.put("encoding", "UTF-8");
        registrationBean.setInitParameters(initParameters);
        registrationBean.setEnabled(true);
        // Because *.do is also the request servlet's mapping, every *.do request passes through
        // this filter before that servlet sees it.
        registrationBean.addUrlPatterns("*.do", "*.jsp");
        return registrationBean;
    }

    @Bean
    public IFPRequestServlet ifpRequestServlet() {
        return new IFPRequestServlet();
    }

    @Bean
    public ServletRegistrationBean registrationIFPRequestServlet(IFPRequestServlet ifpRequestServlet) {
        System.out.println("==================== registration IFPRequestServlet ==========================");
        ServletRegistrationBean registrationBean = new ServletRegistrationBean(ifpRequestServlet);
        Map<String, String> initParameters = new HashMap<String, String>();
        initParameters.put("contextConfigLocation", "");
        registrationBean.setInitParameters(initParameters);
        // A positive value makes the container initialise this servlet during startup instead of
        // on its first request.
        registrationBean.setLoadOnStartup(1);
        registrationBean.setEnabled(true);
        registrationBean.addUrlMappings("*.do");
        return registrationBean;
    }

    @Bean
    public IFPManagerServlet ifpManagerServlet() {
        return new IFPManagerServlet();
    }

    @Bean
    public ServletRegistrationBean registrationIFPManagerServlet(IFPManagerServlet ifpManagerServlet) {
        System.out.println("==================== registration IFPManagerServlet ==========================");
        ServletRegistrationBean registrationBean = new ServletRegistrationBean(ifpManagerServlet);
        registrationBean.setEnabled(true);
        // Unlike the request servlet, no init parameters or load-on-startup are set, so this
        // servlet keeps the registration bean's defaults.
        registrationBean.addUrlMappings("/manager/*");
        return registrationBean;
    }

}
