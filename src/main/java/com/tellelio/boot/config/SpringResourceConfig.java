/*
 * Pulls Spring XML bean definitions from the classpath config folders and the META-INF conf files
 * into the application context.
 */
package com.tellelio.boot.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;

@Configuration
@ImportResource({"classpath:config/**/*.xml", "classpath:META-INF/conf/applicationContext.xml", "classpath:META-INF/conf/**/*.xml"})
public class SpringResourceConfig {
}
