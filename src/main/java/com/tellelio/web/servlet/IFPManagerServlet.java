package com.tellelio.web.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Lists the servlet registrations (/servlets) or the filter registrations (/filters) of the
 * running program in plain text, one line each with its name and URL mappings; any other path is
 * not found.
 */
public class IFPManagerServlet extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // A linked map keeps the order in which the registrations were handed over.
        Map<String, Collection<String>> mappings = new LinkedHashMap<String, Collection<String>>();
        if ("/servlets".equals(request.getPathInfo())) {
            getServletContext().getServletRegistrations()
                    .forEach((name, registration) -> mappings.put(name, registration.getMappings()));
        } else if ("/filters".equals(request.getPathInfo())) {
            getServletContext().getFilterRegistrations()
                    .forEach((name, registration) -> mappings.put(name, registration.getUrlPatternMappings()));
        } else {
            // A null or unlisted path answers 404.
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        // Set before getWriter, so the writer encodes in UTF-8.
        response.setContentType("text/plain;charset=UTF-8");
        PrintWriter writer = response.getWriter();
        // Each line is the name, a space, then the collection's text form, e.g. "ifpRequestServlet
        // [*.do]". ApplicationTest matches that exact form.
        mappings.forEach((name, patterns) -> writer.println(name + " " + patterns));
    }

}
