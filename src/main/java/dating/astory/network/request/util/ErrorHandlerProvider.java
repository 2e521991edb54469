/*
 * Holds the ObjectMapper and LogoutManager and builds a new DefaultErrorHandler on each call, so
 * handlers never share a subject or error stream.
 */
package dating.astory.network.request.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import dating.astory.manager.LogoutManager;

public class ErrorHandlerProvider {

    private ObjectMapper mObjectMapper;

    private LogoutManager mLogoutManager;

    public ErrorHandlerProvider(ObjectMapper objectMapper, LogoutManager logoutManager) {
        mObjectMapper = objectMapper;
        mLogoutManager = logoutManager;
    }

    public ErrorHandler provideErrorHandler() {
        return new DefaultErrorHandler(mObjectMapper, mLogoutManager);
    }
}
