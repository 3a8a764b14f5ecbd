package br.com.welmeren.server.ini;

/**
 * Esta seção define os parâmetros das threads de processamento
 *
 */
public interface IServerIniWorkingThread extends IServerIniSection {
	
	/**
	 * All keys in this section are kept as strings, so numeric values such as Instances or
	 * InactiveTimeout are not parsed here.
	 */
	public String getEnvironment();
	public void setEnvironment(String value);
	
	/**
	 * Inicia um número mínimo de threads de serviço do servidor. Default 20.
	 */
	public String getInstances();
	/**
	 * The default of 20 applies when the key is absent; the string is passed on as written.
	 */
	public void setInstances(String value);
	
	/**
	 * Namespace que será executado em todas as threads. Default VAZIO.
	 */
	public String getNamespace();
	public void setNamespace(String value);
	
	/**
	 * Função a ser executada no momento que o servidor se conecta. Default VAZIO.
	 */
	public String getOnConnect();
	public void setOnConnect(String value);
	
	/**
	 * Função a ser executada no momento que o servidor é iniciado, em todas as threads. 
	 * Default VAZIO.
	 */
	public String getOnStart();
	public void setOnStart(String value);
	
	/**
	 * Indica o tipo do Servidor a ser criado. Dependendo do tipo outras seções, 
	 * obrigatoriamente serão chamadas. Default Tipo Appserver linha de Smartclient.
	 */
	public String getType();
	public void setType(String value);
	
	
	/**
	 * Informar o hostname e o subpath para configurar o WebService no qual será implementado. 
	 * Default VAZIO
	 */
	public String getURLLocation();
	public void setURLLocation(String value);
	
	
	/**
	 * Função a ser executada no momento em que o servidor é finalizado. Default VAZIO.
	 */
	public String getOnExit();
	public void setOnExit(String value);
	
	/**
	 * Configura a cor do debug visual.
	 */
	public String getDebug();
	public void setDebug(String value);
	
	/**
	 * Informar em qual Signon será redirecionado ao invocar a opção de tela inicial através da barra de menu 
	 * no Webapp. Default VAZIO
	 */
	public String getInitPage();
	public void setInitPage(String value);
	
	/**
	 * Definir o build máximo suportado para o repositório local de objetos. Default VAZIO.
	 */
	public String getBuild();
	public void setBuild(String value);
	
	/**
	 * Caminho e nome do repositório de arquivos usados de forma centralizada em conjunto com o parâmetro 
	 * de load de RPO do módulo WEB. Atenção, utilizar o mesmo endereço de parâmetro Web MDI. Default VAZIO
	 */
	public String getWebHost();
	public void setWebHost(String value);
	
	/**
	 * Has no description of its own, and the value is kept as written.
	 */
	public String getResetCons();
	public void setResetCons(String value);
	
	/**
	 * Mesma do WebHost. Default VAZIO
	 */
	public String getWebHostOld();
	/**
	 * Meant to hold the same value as WebHost, so both should be kept in step when one of them is
	 * changed.
	 */
	public void setWebHostOld(String value);
	
	/**
	 * Informar se será efetuado um console log de todas as requisições Query efetuadas por um serviço. 
	 * Default VAZIO.
	 */
	public String getSqlTrace();
	public void setSqlTrace(String value);
	
	/**
	 * Permitir que as chamadas via WEB tenham seus request/response logados na pasta ./log do servidor. 
	 * Default Não
	 */
	public String getLogHttpReq();
	public void setLogHttpReq(String value);
	
	/**
	 * Permite rastrear todas as requisições HTTP e visualizar o CONTENT. Default VAZIO
	 */
	public String getShowHeaders();
	public void setShowHeaders(String value);
	
	/**
	 * Indicada o tempo máximo, em segundos, de sessão inativa. Após esse período a sessão será encerrada. Default VAZIO.
	 */
	public String getInactiveTimeout();
	/**
	 * The value counts seconds of inactivity, for example 300 ends an idle session after five
	 * minutes.
	 */
	public void setInactiveTimeout(String value);
	
	/**
	 * Parâmetros a serem utilizados na JVM do Server. Default VAZIO
	 */
	public String getJVM();
	public void setJVM(String value);
	
	/**
	 * Quantidade de caracteres de uma coluna de tabela no DBGrid que terá a conexão via DBDirect. Default 10
	 */
	public String getWidthColDD();
	/**
	 * Counts characters, so the default of 10 limits a DBGrid column to ten characters.
	 */
	public void setWidthColDD(String value);
	
	/**
	 * Indica se o servidor derruba os ambientes de Wokflow que não utilizará mais ou não. Default Sim
	 */
	public String getDropWF();
	public void setDropWF(String value);
	
	/**
	 * Indicar o diretório padrão onde serão gravados os arquivos .INI dos ambientes acessados. Default VAZIO
	 */
	public String getDirInclude();
	public void setDirInclude(String value);
	
	/**
	 * Caso o banco de dados especificado na conexão do TOP não possua um usuário dbo e seja obrigatório, 
	 * será efetuada uma tentativa de conexão no modelo ODBC neste parâmetro. O usuário deve possuir privilégio 
	 * de dbo para efetuar o UPDDISTR. Se informar apenas o login do usuário, será solicitado o password. 
	 * Default VAZIO
	 */
	public String getUpdDBOwner();
	/**
	 * Can hold just a login, in which case the password is asked for when the connection is made.
	 */
	public void setUpdDBOwner(String value);
	
	/**
	 * Compactar HTML. Default Não
	 */
	public String getDoCompact();
	public void setDoCompact(String value);
	
	/**
	 * Definição da Empresa,Filial a ser utilizada por default para conectar via PtMenu. Default VAZIO
	 */
	public String getEmpFil();
	public void setEmpFil(String value);
	
	/**
	 * Aciona o controle de utilização dos rotinas. Default Não
	 */
	public String getLogAction();
	public void setLogAction(String value);
	
	/**
	 * Define se na url do navegador serão visualizadas as opções de ambiente e usuário ou se a autenticação 
	 * do usuário será realizada diretamente através da API de logon. Default Não
	 */
	public String getSecurityRoute();
	public void setSecurityRoute(String value);	
	    
	// metodos auxiliares
	public boolean isEnable();
	
	/**
	 * Helper accessors that do not stand for a documented key of the section.
	 */
	public String getWebModule();
	public void setWebModule(String value);
	
	/**
	 * Webex is read and written only as a boolean, unlike the other keys, which are kept as text.
	 */
	public void setWebex(boolean value);
	public boolean isWebex();
}
