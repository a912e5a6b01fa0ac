package com.tellelio.web.servlet;

import org.springframework.web.servlet.DispatcherServlet;

/**
 * Front controller for *.do requests. Registered as a bean, it is handed the application context,
 * so requests go to the handlers declared there.
 */
public class IFPRequestServlet extends DispatcherServlet {
}
