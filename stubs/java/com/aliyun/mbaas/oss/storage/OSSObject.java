// Stand-in for the Aliyun mbaas OSS SDK's OSSObject (com.aliyun.mbaas.oss.storage): base of the
// app's object requests (OssDeleteObject, ByteArrayUpload). It builds the signed HTTP request for
// one object and sends it for real. The Aliyun endpoint can't be had, so the address comes from a
// setting: with the system property oss.endpoint set (e.g. "127.0.0.1:18080/oss", the replacement
// server) requests go to http://{oss.endpoint}/{bucket}/{key}; without it to the bucket's own
// endpoint (http://{bucket}.{endpoint}/{key} for *.aliyuncs.com, else http://{endpoint}/{bucket}/{key}).
package com.aliyun.mbaas.oss.storage;

import com.aliyun.mbaas.oss.model.OSSException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.BucketConfig;
import unnamed.HttpClientProvider;
import unnamed.OssUtils;
import unnamed.ResponseHeaders;

public class OSSObject {
    public enum HttpMethod {
        PUT, DELETE
    }

    protected final BucketConfig bucket;
    protected final String objectKey;
    protected HttpMethod httpMethod;
    /** Headers sent with the object (content type and others). */
    protected final ResponseHeaders meta = new ResponseHeaders();
    /** When true, uploads check the MD5 the server reports against the bytes sent. */
    protected boolean checkMd5 = true;

    protected OSSObject(BucketConfig bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    /** Builds the signed request for the current method; the caller adds a body to a PUT. */
    protected HttpUriRequest generateRequest() {
        HttpRequestBase request;
        String url = objectUrl();
        if (httpMethod == HttpMethod.DELETE) {
            request = new HttpDelete(url);
        } else {
            request = new HttpPut(url);
        }
        String method = httpMethod == HttpMethod.DELETE ? "DELETE" : "PUT";

        String date = OssUtils.formatHttpDate(new Date());
        request.setHeader("Date", date);
        String contentType = "";
        List<String> ossHeaders = new ArrayList<String>();
        for (BasicNameValuePair header : meta.toHeaderList()) {
            request.setHeader(header.getName(), header.getValue());
            if ("Content-Type".equalsIgnoreCase(header.getName())) {
                contentType = header.getValue();
            } else if (header.getName().toLowerCase().startsWith("x-oss-")) {
                ossHeaders.add(header.getName().toLowerCase() + ":" + header.getValue());
            }
        }
        if (httpMethod == HttpMethod.PUT && bucket.getAcl() != null) {
            request.setHeader("x-oss-object-acl", bucket.getAcl().toString());
            ossHeaders.add("x-oss-object-acl:" + bucket.getAcl().toString());
        }
        Collections.sort(ossHeaders);
        StringBuilder canonicalizedHeaders = new StringBuilder();
        for (String header : ossHeaders) {
            canonicalizedHeaders.append(header).append('\n');
        }
        String resource = "/" + bucket.getBucketName() + "/" + objectKey;
        String signature = bucket.sign(method, "", contentType, date, canonicalizedHeaders.toString(), resource);
        if (signature != null && signature.length() > 0) {
            request.setHeader("Authorization", signature);
        }
        return request;
    }

    /**
     * Sends the request. A reply outside 2xx, or no reply, throws OSSException. The body is read
     * in full before returning, so the connection goes back to the pool.
     */
    protected HttpResponse executeRequest(HttpUriRequest request) throws OSSException {
        try {
            HttpResponse response = HttpClientProvider.getHttpClient().execute(request);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                response.setEntity(new BufferedHttpEntity(entity));
            }
            int status = response.getStatusLine().getStatusCode();
            if (status / 100 != 2) {
                String body = response.getEntity() != null ? EntityUtils.toString(response.getEntity()) : "";
                throw new IOException("HTTP " + status + " " + body);
            }
            return response;
        } catch (IOException e) {
            throw new OSSException(objectKey, e);
        }
    }

    private String objectUrl() {
        String key = encodePath(objectKey);
        String endpoint = System.getProperty("oss.endpoint");
        if (endpoint != null && endpoint.trim().length() > 0) {
            return "http://" + stripSlash(endpoint.trim()) + "/" + bucket.getBucketName() + "/" + key;
        }
        String host = bucket.getHost(false);
        if (host.startsWith(bucket.getBucketName() + ".")) {
            return "http://" + host + "/" + key;
        }
        return "http://" + stripSlash(host) + "/" + bucket.getBucketName() + "/" + key;
    }

    private static String stripSlash(String host) {
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    private static String encodePath(String key) {
        StringBuilder result = new StringBuilder();
        String[] segments = key.split("/", -1);
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                result.append('/');
            }
            try {
                result.append(URLEncoder.encode(segments[i], "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                result.append(segments[i]);
            }
        }
        return result.toString();
    }
}
