/*
 * Builds the Spring RestTemplate and the HTTP headers for the server calls. configureRestTemplate
 * sets the timeouts, the two body converters and the error handler, and returns a new template on
 * each call. buildHeadersJson adds a JSON content type on top of the Accept header that
 * buildHeaders sets.
 */
package com.velberio.umniah.controller.utils;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

/**
 * Template and headers for the RestWebService calls. A 500 answer is not an error here: it comes
 * back as a ResponseEntity whose body RestWebService reads as the server's error; other 4xx/5xx
 * answers throw as usual.
 */
public class RestTemplateConfigure {

    /**
     * In milliseconds: 60 000 ms, used for both the connect and the read timeout, so a call can
     * wait up to a minute to connect and up to another minute for data.
     */
    private static final int TIMEOUT = 60 * 1000;

    public static RestTemplate configureRestTemplate(Context context) {
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        requestFactory.setConnectTimeout(TIMEOUT);
        requestFactory.setReadTimeout(TIMEOUT);
        RestTemplate restTemplate = new RestTemplate(requestFactory);

        List<HttpMessageConverter<?>> messageConverters = new ArrayList<HttpMessageConverter<?>>();
        StringHttpMessageConverter stringConverter = new StringHttpMessageConverter(Charset.forName("UTF-8"));
        // Stops the converter from adding an Accept-Charset header that lists every charset the
        // platform supports.
        stringConverter.setWriteAcceptCharset(false);
        // The string converter goes first, so a String body is sent and read as plain UTF-8 text
        // before Jackson is tried.
        messageConverters.add(stringConverter);
        messageConverters.add(new MappingJackson2HttpMessageConverter());
        // This replaces the template's default converters, so only these two handle bodies.
        restTemplate.setMessageConverters(messageConverters);

        restTemplate.setErrorHandler(new DefaultResponseErrorHandler() {
            @Override
            protected boolean hasError(HttpStatus statusCode) {
                // A 500 counts as no error. Any other code goes to the default check, which treats
                // 4xx and 5xx as errors.
                return statusCode != HttpStatus.INTERNAL_SERVER_ERROR && super.hasError(statusCode);
            }
        });
        return restTemplate;
    }

    public static HttpHeaders buildHeaders(Context context) {
        HttpHeaders headers = new HttpHeaders();
        // Asks only for JSON answers.
        headers.setAccept(Collections.singletonList(MediaType.APPLICATION_JSON));
        return headers;
    }

    public static HttpHeaders buildHeadersJson(Context context) {
        HttpHeaders headers = buildHeaders(context);
        // Example: the header becomes "application/json;charset=UTF-8".
        headers.setContentType(new MediaType("application", "json", Charset.forName("UTF-8")));
        return headers;
    }
}
