package br.com.welmeren.tds.messageservice.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request bean for patch generation; itens starts as an empty mutable list.
 */
public final class MSGeneratePatchInfo {
    // C_PATCHMST - Caminho do RPO Base e Front com ou sem o nome do arquivo
    private String patchMaster = "";
    // C_PATCH - Caminho do pacote de compilao gerado com nome do arquivo mais a extenso .A
    private String patch = "";
    // C_TIPOPTC - Tipo do patch que est sendo gerado.
    private int patchType;
    // C_LABEL - Informaes sobre o contedo do patch que est sendo gerado.
    private String label = "";
    private List<String> itens = new ArrayList<String>();

    public String getPatchMaster() {
        return this.patchMaster;
    }

    public void setPatchMaster(final String patchMaster) {
        this.patchMaster = patchMaster;
    }

    public String getPatch() {
        return this.patch;
    }

    public void setPatch(final String patch) {
        this.patch = patch;
    }

    public int getPatchType() {
        return this.patchType;
    }

    public void setPatchType(final int patchType) {
        this.patchType = patchType;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    /**
     * Always equals the current size of itens, so it follows every add or replaced list.
     */
    public int getCountPrograms() {
        return this.itens.size();
    }

    public List<String> getItens() {
        return this.itens;
    }

    /**
     * Replaces the list; passing null makes getCountPrograms and addItem throw
     * NullPointerException.
     */
    public void setItens(final List<String> itens) {
        this.itens = itens;
    }

    /**
     * Adiciona a referncia de um fonte para a lista.
     */
    public void addItem(final String item) {
        // Duplicates and null entries are kept as given.
        this.itens.add(item);
    }

}
