package br.com.welmeren.tds.messageservice.bean;

/**
 * Request bean for patchIntegrity; it carries no data.
 */
public final class MSPatchIntegrityInfo {
}
