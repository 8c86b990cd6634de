/*
 * Holds fixed values for the legacy integration: the user name recorded on changes, message
 * prefixes, database ids of a company, a client and a sector, legacy area and sector codes,
 * operation ids for three batteries, four numeric thresholds and colour strings. Its only logic
 * maps a one-based battery number to one of the operation ids.
 */
package com.renlera.integracao.legado;

public class IntegracaoLegadoConstants {

    public static final String NM_USUARIO_ALTERACAO = "legado";

    // prefixos de mensagens
    public static final String ERRO = "<ERRO>";
    public static final String OK = "<OK>";

    public static final int ID_EMPRESA_BULLTRADE = 1;
    public static final int ID_CLIENTE_BULLTRADE = 94;
    public static final int ID_SETOR_BLOCOS = 11;

    public static final String COD_AREA_INJECAO_TELHAS = "5";
    public static final String COD_AREA_PLACAS = "2";

    /**
     * Indexed by battery number minus one, so battery 1 gives 14, battery 2 gives 15 and battery 3
     * gives 16.
     */
    public static final int[] IDS_OPERACOES_BATERIAS = {14, 15, 16};

    // códigos: baterias 1|2|3 (respectivamente: produção bloco,
    // pesagem/empilhamento, espaçador papelão); 36 pesagem/empilhamento,
    // 47 papelão espaçador, 48 limpeza de sacos, 49 preparação/limpeza,
    // 33 descasque

    public static final int COD_SETOR_PRODUCAO_BLOCOS = 35;
    public static final int COD_SETOR_PESAGEM_EMPILHAMENTO_BLOCOS = 36;
    public static final int COD_SETOR_PREPARACAO_PAPEL_BLOCOS = 47;
    public static final int COD_SETOR_LIMPEZA_SACOS_BLOCOS = 48;
    public static final int COD_SETOR_PREPARACAO_LIMPEZA_BLOCOS = 49;
    public static final int COD_SETOR_DESCASQUE_BLOCOS = 33;

    /**
     * The four thresholds ascend: 30, 80, 120, 180.
     */
    public static final int LIMITE_INFERIOR = 30;
    public static final int MEDIO = 80;
    public static final int MAXIMO = 120;
    public static final int LIMITE_SUPERIOR = 180;

    public static final String VERDE_DELPHI = "$00FF00";
    public static final String VERDEAMARELO_DELPHI = "$0095EAC6";
    public static final String AMARELO_DELPHI = "$00FFFF";
    public static final String AMARELOVERMELHO_DELPHI = "$002492FF";
    public static final String VERMELHO_DELPHI = "$0000FF";
    public static final String BRANCO_DELPHI = "$FFFFFF";

    /**
     * Example: bateria 2 becomes index 1 and returns 15; bateria 5 becomes index 4, past the end,
     * and returns the last id, 16. bateria must be non-null and at least 1, because null fails on
     * unboxing and 0 or less gives a negative index that throws ArrayIndexOutOfBoundsException.
     */
    public static Integer getIdOperacaoProducaoBlocosBateria(Integer bateria) {
        // bateria começa em 1 e o array começa em 0
        bateria -= 1;

        // Any battery beyond the array falls back to the last operation id instead of failing.
        if (bateria >= IDS_OPERACOES_BATERIAS.length) {
            return IDS_OPERACOES_BATERIAS[IDS_OPERACOES_BATERIAS.length - 1];
        } else {
            return IDS_OPERACOES_BATERIAS[bateria];
        }
    }

}
