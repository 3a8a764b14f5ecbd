/*
 * Holds an algorithm name and a public key's bytes for a key-exchange request.
 */
package br.com.welmeren.tds.messageservice.bean;

public final class MSExchangeCryptoKeysInfo {
    /**
     * Stays null until set, whereas the key array starts as a zero-length array.
     */
    private String algorithmSnd;
    private byte[] asymPubBinKey = new byte[0];

    public String getAlgorithmSnd() {
        return this.algorithmSnd;
    }

    public void setAlgorithmSnd(final String algorithmSnd) {
        this.algorithmSnd = algorithmSnd;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getAsymPubBinKey() {
        return this.asymPubBinKey;
    }

    public void setAsymPubBinKey(final byte[] asymPubBinKey) {
        this.asymPubBinKey = asymPubBinKey;
    }
}
