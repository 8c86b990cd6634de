/*
 * Groups the external documents that will soon expire into one "revalidate" activity per client or
 * supplier. Each activity carries the document count and the earliest due date. Whether a user
 * sees it depends on the REVALIDAR_DOCUMENTOS_EXTERNOS responsibility. The query is filtered by
 * company but not by user. The HQL query binds five positional parameters in order and runs
 * through the DAO.
 */
package com.renlera.atividades.builders;

import com.renlera.atividades.domain.AtividadeUsuarioFilter;
import com.renlera.atividades.domain.AtividadeUsuarioRevalidarDocumentosExternos;
import com.renlera.config.database.DAO;
import com.renlera.enums.SituacaoDocumentoExterno;
import com.renlera.enums.TipoControleVencimento;
import com.renlera.enums.TipoResponsabilidadeUsuarioEnum;
import com.renlera.enums.TipoVerificacaoVencimento;
import com.renlera.geral.domain.ClienteFornecedor;
import com.renlera.sistema.service.ConfiguracaoResponsabilidadeUsuarioService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.stereotype.Component;

@Component
public class AtividadeUsuarioRevalidarDocumentosExternosBuilder extends DefaultAtividadeUsuarioBuilder<AtividadeUsuarioRevalidarDocumentosExternos> {

	@Resource
	protected DAO dao;

	@Resource
	protected ConfiguracaoResponsabilidadeUsuarioService configuracaoResponsabilidadeUsuarioService;

	@Override
	protected boolean isResponsavelDefault(AtividadeUsuarioFilter filter) {
		return configuracaoResponsabilidadeUsuarioService.isUsuarioResponsavel(filter.getUsuario(), TipoResponsabilidadeUsuarioEnum.REVALIDAR_DOCUMENTOS_EXTERNOS);
	}

	@Override
	protected List<AtividadeUsuarioRevalidarDocumentosExternos> getAtividadesPendentes(AtividadeUsuarioFilter filter, boolean usuarioDefault) {
		
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append(" select clfo as clienteFornecedor ");
		// count and min are computed per client or supplier, because of the group by at the end of
		// the query.
		hql.append(" ,count(doex.id) as quantidadeItens ");
		hql.append(" ,min(doex.dtVencimento) as menorDataVencimento ");
		hql.append(" from DocumentoExterno doex  ");
		// These joins are inner, so a document without an archiving sector, a sector area or a
		// client or supplier is never counted. The company is checked through the area.
		hql.append(" inner join doex.setorResponsavelArquivamento seto ");
		hql.append(" inner join seto.area area ");
		hql.append(" inner join doex.clienteFornecedor clfo  ");
		hql.append(" where doex.dmSituacao = ? ");
		params.add(SituacaoDocumentoExterno.EFETIVO);
		// Documents whose expiry is not controlled, and those not flagged for immediate
		// verification after expiry, are left out.
		hql.append(" and doex.dmControlaVencimento <> ? ");
		params.add(TipoControleVencimento.SEM_CONTROLE);
		hql.append(" and doex.dmTipoVerificacaoAposVencimento = ? ");
		params.add(TipoVerificacaoVencimento.VERIFICAR_IMEDIATAMENTE);
		hql.append(" and area.empresa.id = ? ");
		params.add(filter.getEmpresa().getIdEmpresa());
		hql.append(" and doex.dtVencimento <= ? ");
		// The cutoff is seven days from today, inclusive, and it has no lower bound. For example,
		// on the 10th, documents due up to the 17th and any already expired are counted.
		params.add(new LocalDate().plusDays(7));
		// The whole ClienteFornecedor entity is selected next to aggregates, so the group-by
		// column list for alias clfo is generated by dao.createGroupByForBean instead of being
		// written by hand.
		hql.append(" group by ").append(dao.createGroupByForBean(ClienteFornecedor.class, "clfo"));

		return dao.query(AtividadeUsuarioRevalidarDocumentosExternos.class, hql.toString(), params.toArray());
	}

    protected boolean executarCasoUsuarioPossuaClientes() {
    	return false;
    }
}
