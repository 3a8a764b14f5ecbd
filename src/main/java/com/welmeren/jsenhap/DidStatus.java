package com.welmeren.jsenhap;

/**
 * Resultado da validação nativa de um DID.
 */
public class DidStatus {
}
