/*
 * Carries one boolean option for a defragmentation request. It is false until
 * setCanGenerateUpdate(true) is called.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSDefragRpoInfo {
    private boolean canGenerateUpdate;

    public boolean isCanGenerateUpdate() {
        return this.canGenerateUpdate;
    }

    public void setCanGenerateUpdate(final boolean canGenerateUpdate) {
        this.canGenerateUpdate = canGenerateUpdate;
    }
}
