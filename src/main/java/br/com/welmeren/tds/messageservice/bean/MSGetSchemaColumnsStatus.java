package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for getSchemaColumns; nothing in the program reads it.
 */
public final class MSGetSchemaColumnsStatus {
}
