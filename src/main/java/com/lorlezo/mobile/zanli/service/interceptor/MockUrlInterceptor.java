/*
 * Short-circuits outgoing calls to selected endpoints with canned JSON when enable is set,
 * otherwise passing each request on through the chain unchanged. The constructor fills mockData,
 * which maps a path fragment to a response body. intercept asks hasMockUrl, which both matches the
 * URL and stores the matching body in mockJson, then builds a 200 JSON response from that shared
 * field.
 */
package com.lorlezo.mobile.zanli.service.interceptor;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import unnamed.nu1;
import unnamed.ou1;
import unnamed.ru1;
import unnamed.vu1;
import unnamed.wu1;

public class MockUrlInterceptor implements nu1 {


    public String curUrl;
    public String mockJson;
    public Map<String, String> mockData;

    /**
     * Off by default, so every request goes on through the chain until a caller sets this true.
     */
    public boolean enable = false;

    public MockUrlInterceptor() {
        initMockData();
    }



    @Override
    public vu1 intercept(nu1.a chain) throws IOException {
        URL url = chain.request().g().p();

        // When enabled, requests to a mocked endpoint get a canned JSON response instead of going out.
        if (!enable || !hasMockUrl(url.toString())) {
            return chain.a(chain.request());
        } else {
            vu1.a responseBuilder = new vu1.a();

            responseBuilder.a(200).a(mockJson)
                    .a(ru1.HTTP_1_1)
                    .a(chain.request())
                    .a(wu1.a(ou1.b("application/json"), mockJson.getBytes()))
                    .a("content-type", "application/json")
                    .a("charset", "UTF-8");

            vu1 response = responseBuilder.a();
            return response;

        }
    }

    /**
     * Returns on the first key found anywhere in the URL; HashMap iteration order decides which
     * body wins if several keys match.
     */
    private boolean hasMockUrl(String url) {
        if (url == null) {
            return false;
        }

        for (String endPoint : mockData.keySet()) {
            if (url.contains(endPoint)) {
                mockJson = mockData.get(endPoint);
                return true;
            }
        }

        return false;
    }

    private void initMockData() {
        mockData = new HashMap<>();
        mockData.put("/v1/authentications/email_verification_code", "{\n" +
                "    \"meta\": {\n" +
                "        \"code\":201,\n" +
                "        \"message\":null\n" +
                "    },\n" +
                "    \"data\": {\n" +
                "        \"auth_token\": \"YOUR_AUTH_TOKEN\"\n" +
                "    }\n" +
                "}");
    }
}
