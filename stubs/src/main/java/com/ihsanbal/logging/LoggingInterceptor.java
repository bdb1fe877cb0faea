// Stand-in for the com.ihsanbal.logging library, which no registry here serves: the members the
// app calls (Builder, setLevel, tag, build), logging each call's request line and response status.
package com.ihsanbal.logging;

import java.io.IOException;
import java.util.logging.Logger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class LoggingInterceptor implements Interceptor {
    private final Level level;
    private final Logger logger;

    private LoggingInterceptor(Builder builder) {
        level = builder.level;
        logger = Logger.getLogger(builder.tag);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // Only the method, URL, status and elapsed time are logged, at any level but NONE; the
        // library's BASIC level also logs headers and bodies.
        logger.info("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        logger.info("<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1_000_000 + " ms)");
        return response;
    }

    public static final class Builder {
        private Level level = Level.BASIC;
        private String tag = "LoggingI";

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
