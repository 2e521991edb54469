package dating.astory.model.error;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.functions.Function;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

/**
 * Error body of the API: {"error": {"code": ..., "message": ...}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorResponse {

    static final String CODE_NO_INTERNET = "Client_NO_INTERNET";
    static final String CODE_INNER_ERROR = "Client_INNER_ERROR";
    static final String CODE_SERVER_DOWN = "Server_DOWN_ERROR";

    @JsonProperty("error")
    private Error error;

    private ErrorResponse() {
    }

    private ErrorResponse(Error error) {
        this.error = error;
    }

    public Error getError() {
        return error;
    }

    /**
     * Maps a failed result: a network failure gives Client_NO_INTERNET, any other exception
     * Client_INNER_ERROR, an HTTP error the error of its body, or Server_DOWN_ERROR when the body
     * holds none.
     */
    public static Function<Result<?>, ErrorResponse> mapper(ObjectMapper mapper) {
        return result -> {
            if (result.isError()) {
                Throwable throwable = result.error();
                String code = throwable instanceof IOException
                        && !(throwable instanceof JsonProcessingException)
                        ? CODE_NO_INTERNET : CODE_INNER_ERROR;
                return new ErrorResponse(new Error(code, String.valueOf(throwable)));
            }

            Response<?> response = result.response();
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    ErrorResponse errorResponse = mapper.readValue(errorBody.string(), ErrorResponse.class);
                    if (errorResponse != null && errorResponse.getError() != null) {
                        return errorResponse;
                    }
                } catch (IOException ignored) {
                    // not an API error body (e.g. a proxy's html page)
                } finally {
                    errorBody.close();
                }
            }
            return new ErrorResponse(new Error(CODE_SERVER_DOWN,
                    "HTTP " + response.code() + " " + response.message()));
        };
    }
}
