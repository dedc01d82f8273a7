/* Stand-in for the AndroidNetworking client (see AndroidNetworking): a failed request. */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
