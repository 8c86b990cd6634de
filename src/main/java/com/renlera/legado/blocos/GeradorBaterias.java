/*
 * Links every block that has no battery to one, handing each block to GeradorBateriasComponent,
 * which commits it in its own transaction. Every 50 blocks, counting from the first, the session
 * is flushed and cleared so loaded entities do not pile up.
 */
package com.renlera.legado.blocos;

import com.renlera.config.database.DAO;
import com.renlera.pcp.domain.Bloco;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class GeradorBaterias {

	@Resource
	private DAO dao;
	
	@Resource
	private GeradorBateriasComponent geradorBateriasComponent;


	@Transactional
	public void gerar() {
		List<Bloco> blocos = queryBlocosSemBateria();
		for (int i = 0; i < blocos.size(); i++) {
			Bloco bloco = blocos.get(i);
			geradorBateriasComponent.gerar(bloco);
			if (i % 50 == 0) {
				System.out.println(i);
				dao.flush();
				dao.clearSession();
			}
		}
	}

	/**
	 * Only id and bateriaKey are selected, aliased to Bloco property names; these are the only two
	 * fields the component reads from each block.
	 */
	private List<Bloco> queryBlocosSemBateria() {
		final StringBuilder hql = new StringBuilder();
		hql.append("select bloco.id as idBloco ");
		hql.append(",bloco.bateriaKey as bateriaKey ");
		hql.append(" from Bloco bloco ");
		hql.append(" where bloco.bateria.id is null ");

		return dao.query(Bloco.class, hql.toString());
	}

}
