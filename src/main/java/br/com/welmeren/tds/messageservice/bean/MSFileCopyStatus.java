package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for fileCopy; it carries no data.
 */
public final class MSFileCopyStatus {
}
