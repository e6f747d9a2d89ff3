// Stand-in for the sign-in listener of a short-video SDK's cloud.
package com.duanqu.qupai.auth;

public interface AuthListener {

    void onAuthError(int errorCode, String message);

    void onAuthComplte(int responseCode, String responseMessage);
}
