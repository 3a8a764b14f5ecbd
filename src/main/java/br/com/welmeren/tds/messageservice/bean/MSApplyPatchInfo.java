/*
 * Carries the settings for applying a patch: a target environment, a patch file path and a flag.
 * All three are held in plain fields behind getters and setters, with no checks and no call order.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSApplyPatchInfo {
    /**
     * Both strings start empty rather than null, so a getter called before its setter returns "".
     */
    private String environment = "";
    private String patchFile = "";
    private boolean skipOld = false;

    public String getEnvironment() {
        return this.environment;
    }

    public void setEnvironment(final String environment) {
        this.environment = environment;
    }

    public String getPatchFile() {
        return this.patchFile;
    }

    public void setPatchFile(final String patchFile) {
        this.patchFile = patchFile;
    }

    public boolean isSkipOld() {
        return this.skipOld;
    }

    public void setSkipOld(final boolean skipOld) {
        this.skipOld = skipOld;
    }
}
