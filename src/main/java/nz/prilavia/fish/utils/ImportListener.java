/*
 * Callback DataImporter uses to report whether the update JSON was applied.
 */
package nz.prilavia.fish.utils;

public interface ImportListener {
    void onDataImportSuccess(Boolean isImported);
}
