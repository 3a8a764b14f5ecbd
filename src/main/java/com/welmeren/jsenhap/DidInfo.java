package com.welmeren.jsenhap;

/**
 * Dados de entrada da validação nativa de um DID.
 */
public class DidInfo {
}
