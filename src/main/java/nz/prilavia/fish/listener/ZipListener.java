/*
 * Callbacks UnzipUtil uses to report an extraction summary or an error.
 */
package nz.prilavia.fish.listener;

public interface ZipListener {
    void onExtractSuccess(String successMsg);

    void onExtractError(String errMsg);
}
