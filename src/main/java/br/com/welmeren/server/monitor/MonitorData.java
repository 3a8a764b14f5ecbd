package br.com.welmeren.server.monitor;

/**
 * Dado lido do monitor do servidor (ver IServerMonitorStream). Ainda sem conteúdo: nada o lê.
 */
public class MonitorData {

}
