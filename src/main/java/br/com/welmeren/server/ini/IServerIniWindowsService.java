package br.com.welmeren.server.ini;

/**
* Esta chave define quais foram os nomes adotados pelo servidor para serviço NT e para controle no painel de 
* serviços no Windows
*
*/
public interface IServerIniWindowsService extends IServerIniSection {


    /**
    * Nome do serviço
    */
   public String getNameService();
   
   /**
    * Nome que será apresentado no painel de serviços
    */
   public String getDisplayName();
   
   /**
    * Nome do serviço
    */
   public void setNameService(String value);
   
   /**
    * Nome que será apresentado no painel de serviços
    */
   public void setDisplayName(String value);
}
