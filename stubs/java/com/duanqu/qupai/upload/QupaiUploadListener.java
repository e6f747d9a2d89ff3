// Stand-in for the upload listener of a short-video SDK's cloud.
package com.duanqu.qupai.upload;

public interface QupaiUploadListener {

    void onUploadProgress(String uuid, long uploadedBytes, long totalBytes);

    void onUploadError(String uuid, int errorCode, String message);

    void onUploadComplte(String uuid, int responseCode, String responseMessage);
}
