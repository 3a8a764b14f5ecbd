package br.com.welmeren.tds.messageservice.bean;

/**
 * Status bean for getSchemaTables; nothing in the program reads it.
 */
public final class MSGetSchemaTablesStatus {
}
