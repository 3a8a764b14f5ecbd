/*
 * Keeps the server description and connection type that every connector shares, checks whether a
 * file needs preprocessing, and tests whether the server can be reached. needPreProcessing
 * compares the file's extension with the list from getSourceExtensions, which each subclass
 * supplies. ping only opens a socket and sends no protocol message.
 */
package br.com.welmeren.server.connector;

import br.com.welmeren.server.ConnType;
import br.com.welmeren.server.interfaces.IServerInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.util.Arrays;

import org.apache.commons.io.FilenameUtils;

/**
 * Gerencia a interface de conexão e comunicação com o servidor protheus.
 */
public abstract class AbstractServerConnector implements IServerConnector {
	private IServerInfo serverInfo;
	private ConnType connType;
	
	/**
	 * Construtor.
	 * 
	 * @param serverInfo Dados do servidor
	 */
	public AbstractServerConnector(IServerInfo serverInfo){
		this.serverInfo = serverInfo;
	}
	
	@Override
	public final IServerInfo getServerInfo() {
		return this.serverInfo;
	}
	
	@Override
	public final void setServerInfo(IServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}
	
	@Override
	public ConnType getConnType() {
		return this.connType;
	}
	
	@Override
	public void setConnType(ConnType connType) {
		this.connType = connType;
	}
	
	@Override
	public boolean needPreProcessing(File source){
		// The extension is upper-cased before the lookup, so "prog.prw" becomes "PRW" and matches
		// only if the list holds "PRW" exactly.
		String ext = FilenameUtils.getExtension(source.getName()).toUpperCase();
		return Arrays.asList(getSourceExtensions()).contains(ext);
	}	
	
	/**
	 * Entries must be upper-case, or needPreProcessing will never match them.
	 */
	public abstract String[] getSourceExtensions();
	
	@Override
	public boolean ping(){
		boolean isAlive = false;
		// NO_PROXY makes the connect go straight to the server, ignoring any proxy set for the
		// JVM.
		Socket sock = new Socket(Proxy.NO_PROXY);
		try {
			// The connect gives up after 3000 ms, so ping blocks for at most about three seconds.
			sock.connect( new InetSocketAddress(this.serverInfo.getAddress().getHost(), this.serverInfo.getAddress().getPort()), 3000);
			isAlive = true;
		} catch (IOException e) {
			System.err.println(e.getMessage());
		}finally{
			// Closing in finally frees the socket whether or not the connect worked; an error on
			// close is ignored because the result is already known.
			if (sock != null)
				if (!sock.isClosed())
					try {sock.close();} catch (IOException e){}	
		}	
		return isAlive;
	}	
}
