/*
 * Wraps Spring's RestTemplate in static helpers that send GET, PUT or POST requests and hand back
 * a single untyped result. Every helper builds headers and a RestTemplate from the application
 * context through RestTemplateConfigure, then calls exchange expecting a String body. The outcome
 * maps as follows: a 200 yields the raw body text, a 500 yields the body parsed into a
 * ResponseWrapper of ErrorResponse, and any other status yields null. RestClientException and
 * Jackson or I/O exceptions are returned rather than thrown, so callers must test the returned
 * object's type. Subclasses supply callService as their entry point.
 */
package com.velberio.umniah.controller.server.controller;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.server.model.ErrorResponse;
import com.velberio.umniah.controller.server.model.ResponseWrapper;
import com.velberio.umniah.controller.utils.RestTemplateConfigure;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public abstract class RestWebService {
    /**
     * One mapper is shared by all helpers and is used only to parse 500 response bodies.
     */
    private static ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Static, and overwritten by every 500 response in any helper; each helper returns the value
     * it just assigned, so the field holds only the most recent error wrapper and is shared by all
     * callers and subclasses.
     */
    private static ResponseWrapper responseWrapper;

    /**
     * it suppose that we get one of two body type (object or error entity)
     *
     * @param serviceName
     * @param params(     key-value map for request params, it can be null)
     * @return object
     */
    protected static Object callGet(String serviceName, Map<String, String> params) {
        // Starts as null, so a status other than 200 or 500 returns null.
        Object o = null;
        try {
            // Uses buildHeaders; the JSON helpers such as callGetJson use buildHeadersJson
            // instead.
            HttpHeaders headers = RestTemplateConfigure.buildHeaders(UmniahApplication.getInstance().getApplicationContext());
            Map<String, Object> urlParams = new HashMap<>();
            // A null params map is allowed here and leaves the URI variables empty, so any
            // {placeholder} in serviceName then has no value.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlParams.put(entry.getKey(), entry.getValue());
                }
            }
            RestTemplate restTemplate = RestTemplateConfigure.configureRestTemplate(UmniahApplication.getInstance().getApplicationContext());
            // The map is passed to exchange as URI template variables, not as a query string:
            // serviceName ".../user/{id}" with params {id=42} is requested as ".../user/42", and
            // entries whose keys match no placeholder are ignored.
            ResponseEntity<String> responseEntity = restTemplate
                    .exchange(serviceName, HttpMethod.GET, new HttpEntity<MultiValueMap>(headers), String.class, urlParams);
            // Only two status constants are checked; a 200 returns the body text unparsed, for the
            // caller to deserialize.
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                o = responseEntity.getBody();

            } else if (responseEntity.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
                // constructParametricType builds the type ResponseWrapper<ErrorResponse> so that
                // Jackson knows the generic parameter despite erasure; a body that is not valid
                // JSON or does not fit that shape raises one of the exceptions caught below.
                responseWrapper = objectMapper.readValue(responseEntity.getBody(), TypeFactory.defaultInstance().constructParametricType(ResponseWrapper.class, ErrorResponse.class));
                o = responseWrapper;
            }
        } catch (RestClientException rce) {
            // Exceptions become the return value instead of propagating; callers tell them apart
            // from a String or a ResponseWrapper with instanceof.
            o = rce;
        } catch (JsonParseException jpe) {
            o = jpe;
        } catch (JsonMappingException jme) {
            o = jme;
        } catch (IOException ioe) {
            // JsonParseException and JsonMappingException are subclasses of IOException, so they
            // must be caught before it; this clause takes the remaining I/O failures from
            // readValue.
            o = ioe;
        }
        return o;
    }
    /**
     * it suppose that we get one of two body type (object or error entity)
     *
     * @param serviceName
     * @param params(     key-value map for request params, it can be null)
     * @return object
     */
    protected static Object callGetRecored(String serviceName, Map<String, Integer> params) {
        // Same flow as callGet, but the URI variables carry Integer values, which are turned into
        // text when the template is expanded; for example, {page=3} fills {page} with 3.
        Object o = null;
        try {
            HttpHeaders headers = RestTemplateConfigure.buildHeaders(UmniahApplication.getInstance().getApplicationContext());
            Map<String, Object> urlParams = new HashMap<>();
            if (params != null) {
                for (Map.Entry<String, Integer> entry : params.entrySet()) {
                    urlParams.put(entry.getKey(), entry.getValue());
                }
            }
            RestTemplate restTemplate = RestTemplateConfigure.configureRestTemplate(UmniahApplication.getInstance().getApplicationContext());
            ResponseEntity<String> responseEntity = restTemplate
                    .exchange(serviceName, HttpMethod.GET, new HttpEntity<MultiValueMap>(headers), String.class, urlParams);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                o = responseEntity.getBody();

            } else if (responseEntity.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
                responseWrapper = objectMapper.readValue(responseEntity.getBody(), TypeFactory.defaultInstance().constructParametricType(ResponseWrapper.class, ErrorResponse.class));
                o = responseWrapper;
            }
        } catch (RestClientException rce) {
            o = rce;
        } catch (JsonParseException jpe) {
            o = jpe;
        } catch (JsonMappingException jme) {
            o = jme;
        } catch (IOException ioe) {
            o = ioe;
        }
        return o;
    }

    /**
     * Sends bodyJason as the body of a GET with JSON headers; no URI variables are passed, so
     * serviceName must already be the full URL.
     */
    protected static Object callGetJson(String serviceName, String bodyJason) {
        Object o = null;
        try {
            HttpHeaders headers = RestTemplateConfigure.buildHeadersJson(UmniahApplication.getInstance().getApplicationContext());
            RestTemplate restTemplate = RestTemplateConfigure.configureRestTemplate(UmniahApplication.getInstance().getApplicationContext());
            ResponseEntity<String> responseEntity = restTemplate
                    .exchange(serviceName, HttpMethod.GET, new HttpEntity<String>(bodyJason, headers), String.class);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                o = responseEntity.getBody();

            } else if (responseEntity.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
                responseWrapper = objectMapper.readValue(responseEntity.getBody(), TypeFactory.defaultInstance().constructParametricType(ResponseWrapper.class, ErrorResponse.class));
                o = responseWrapper;
            }
        } catch (RestClientException rce) {
            o = rce;
        } catch (JsonParseException jpe) {
            o = jpe;
        } catch (JsonMappingException jme) {
            o = jme;
        } catch (IOException ioe) {
            o = ioe;
        }
        return o;
    }

    /**
     * PUT version of callGetJson, with the same JSON headers, body string and response mapping.
     */
    protected static Object callPutJson(String serviceName, String bodyJason) {
        Object o = null;
        try {
            HttpHeaders headers = RestTemplateConfigure.buildHeadersJson(UmniahApplication.getInstance().getApplicationContext());
            RestTemplate restTemplate = RestTemplateConfigure.configureRestTemplate(UmniahApplication.getInstance().getApplicationContext());
            ResponseEntity<String> responseEntity = restTemplate
                    .exchange(serviceName, HttpMethod.PUT, new HttpEntity<String>(bodyJason, headers), String.class);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                o = responseEntity.getBody();

            } else if (responseEntity.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
                responseWrapper = objectMapper.readValue(responseEntity.getBody(), TypeFactory.defaultInstance().constructParametricType(ResponseWrapper.class, ErrorResponse.class));
                o = responseWrapper;
            }
        } catch (RestClientException rce) {
            o = rce;
        } catch (JsonParseException jpe) {
            o = jpe;
        } catch (JsonMappingException jme) {
            o = jme;
        } catch (IOException ioe) {
            o = ioe;
        }
        return o;
    }

    /**
     * Same as callPutJson except that the headers come from buildHeaders, so the body string goes
     * out with whatever headers that method sets rather than the JSON ones.
     */
    protected static Object callPut(String serviceName, String bodyJason) {
        Object o = null;
        try {
            HttpHeaders headers = RestTemplateConfigure.buildHeaders(UmniahApplication.getInstance().getApplicationContext());
            RestTemplate restTemplate = RestTemplateConfigure.configureRestTemplate(UmniahApplication.getInstance().getApplicationContext());
            ResponseEntity<String> responseEntity = restTemplate
                    .exchange(serviceName, HttpMethod.PUT, new HttpEntity<String>(bodyJason, headers), String.class);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                o = responseEntity.getBody();

            } else if (responseEntity.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
                responseWrapper = objectMapper.readValue(responseEntity.getBody(), TypeFactory.defaultInstance().constructParametricType(ResponseWrapper.class, ErrorResponse.class));
                o = responseWrapper;
            }
        } catch (RestClientException rce) {
            o = rce;
        } catch (JsonParseException jpe) {
            o = jpe;
        } catch (JsonMappingException jme) {
            o = jme;
        } catch (IOException ioe) {
            o = ioe;
        }
        return o;
    }

    protected static Object callPut(String serviceName, Map<String, String> params) {
        Object o = null;
        try {
            HttpHeaders headers = RestTemplateConfigure.buildHeaders(UmniahApplication.getInstance().getApplicationContext());
            Map<String, Object> urlParams = new HashMap<>();
            // Unlike callGet, params is not null-checked: a null map throws NullPointerException
            // here, which no catch clause below handles, so it reaches the caller.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlParams.put(entry.getKey(), entry.getValue());
            }
            RestTemplate restTemplate = RestTemplateConfigure.configureRestTemplate(UmniahApplication.getInstance().getApplicationContext());
            ResponseEntity<String> responseEntity = restTemplate
                    .exchange(serviceName, HttpMethod.PUT, new HttpEntity<Map<String, Object>>(urlParams, headers), String.class);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                o = responseEntity.getBody();

            } else if (responseEntity.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
                responseWrapper = objectMapper.readValue(responseEntity.getBody(), TypeFactory.defaultInstance().constructParametricType(ResponseWrapper.class, ErrorResponse.class));
                o = responseWrapper;
            }
        } catch (RestClientException rce) {
            o = rce;
        } catch (JsonParseException jpe) {
            o = jpe;
        } catch (JsonMappingException jme) {
            o = jme;
        } catch (IOException ioe) {
            o = ioe;
        }
        return o;
    }

    /**
     * Being public, this is callable from outside the class hierarchy; it POSTs the JSON string
     * with JSON headers.
     */
    public static Object callPostService(String url, String jsonObject) {
        Object o = null;
        try {
            HttpHeaders headers = RestTemplateConfigure.buildHeadersJson(UmniahApplication.getInstance().getApplicationContext());
            RestTemplate restTemplate = RestTemplateConfigure.configureRestTemplate(UmniahApplication.getInstance().getApplicationContext());
            ResponseEntity<String> responseEntity = restTemplate.exchange(url, HttpMethod.POST, new HttpEntity<String>(jsonObject, headers), String.class);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                o = responseEntity.getBody();
            } else if (responseEntity.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
                responseWrapper = objectMapper.readValue(responseEntity.getBody(), TypeFactory.defaultInstance().constructParametricType(ResponseWrapper.class, ErrorResponse.class));
                o = responseWrapper;
            }
            // A status other than 200 or 500 leaves o null, which is returned at once and skips
            // the print below.
            if (o == null){
                return o;
            }
        } catch (RestClientException rce) {
            o = rce;
            // Each catch returns directly, so exceptions are never printed; only a 200 body or a
            // parsed 500 wrapper reaches the println.
            return o;
        } catch (JsonParseException jpe) {
            o = jpe;
            return o;
        } catch (JsonMappingException jme) {
            o = jme;
            return o;
        } catch (IOException ioe) {
            o = ioe;
            return o;
        }
        // Writes to standard output, which Android routes to logcat.
        System.out.println("response="+o);
        return o;
    }

    /**
     * POSTs params as the request body with JSON headers; as in the map form of callPut, a null
     * params map throws an uncaught NullPointerException at the loop.
     */
    public static Object callPostService(String serviceName, Map<String, String> params) {
        Object o = null;
        try {
            HttpHeaders headers = RestTemplateConfigure.buildHeadersJson(UmniahApplication.getInstance().getApplicationContext());
            Map<String, Object> urlParams = new HashMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlParams.put(entry.getKey(), entry.getValue());
            }
            RestTemplate restTemplate = RestTemplateConfigure.configureRestTemplate(UmniahApplication.getInstance().getApplicationContext());
            ResponseEntity<String> responseEntity = restTemplate
                    .exchange(serviceName, HttpMethod.POST, new HttpEntity<Map<String, Object>>(urlParams, headers), String.class);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                o = responseEntity.getBody();
            } else if (responseEntity.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
                responseWrapper = objectMapper.readValue(responseEntity.getBody(), TypeFactory.defaultInstance().constructParametricType(ResponseWrapper.class, ErrorResponse.class));
                o = responseWrapper;
            }
        } catch (RestClientException rce) {
            o = rce;
        } catch (JsonParseException jpe) {
            o = jpe;
        } catch (JsonMappingException jme) {
            o = jme;
        } catch (IOException ioe) {
            o = ioe;
        }
        return o;
    }

    /**
     * Behaves like callGet except that params is required, because the loop dereferences it
     * without a null check.
     */
    protected static Object callGeta(String serviceName, Map<String, String> params) {
        Object o = null;
        try {
            HttpHeaders headers = RestTemplateConfigure.buildHeaders(UmniahApplication.getInstance().getApplicationContext());
            Map<String, Object> urlParams = new HashMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlParams.put(entry.getKey(), entry.getValue());
            }
            RestTemplate restTemplate = RestTemplateConfigure.configureRestTemplate(UmniahApplication.getInstance().getApplicationContext());
            ResponseEntity<String> responseEntity = restTemplate
                    .exchange(serviceName, HttpMethod.GET, new HttpEntity<MultiValueMap>(headers), String.class, urlParams);
            if (responseEntity.getStatusCode() == HttpStatus.OK) {
                o = responseEntity.getBody();

            } else if (responseEntity.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
                responseWrapper = objectMapper.readValue(responseEntity.getBody(), TypeFactory.defaultInstance().constructParametricType(ResponseWrapper.class, ErrorResponse.class));
                o = responseWrapper;
            }
        } catch (RestClientException rce) {
            o = rce;
        } catch (JsonParseException jpe) {
            o = jpe;
        } catch (JsonMappingException jme) {
            o = jme;
        } catch (IOException ioe) {
            o = ioe;
        }
        return o;
    }

    /**
     * Subclass entry point taking any number of string arguments; its result is untyped, like the
     * helpers' results.
     */
    protected abstract Object callService(String... params);
}
