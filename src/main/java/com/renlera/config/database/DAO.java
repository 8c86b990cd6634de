package com.renlera.config.database;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.query.Query;
import org.hibernate.transform.Transformers;
import org.hibernate.type.Type;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The one wrapper around the Hibernate session of the current transaction (or of the request).
 * The HQL keeps JDBC-style positional parameters (?), which are numbered ?1..?n here before
 * Hibernate reads the query. When a bean class is given and the select names its columns with
 * aliases, each row is filled into a new bean by those aliases.
 */
public class DAO {

	@Resource
	private SessionFactory sessionFactory;

	@Resource
	private PlatformTransactionManager transactionManager;

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	public <T> T get(Class<T> clazz, Serializable id) {
		return getSession().get(clazz, id);
	}

	public <T> T load(Class<T> clazz, Serializable id) {
		return getSession().load(clazz, id);
	}

	public void save(Object bean) {
		escrever(() -> getSession().saveOrUpdate(bean));
	}

	public void delete(Object bean) {
		escrever(() -> getSession().delete(bean));
	}

	/**
	 * A write made with no transaction around it (a service without @Transactional, on the session
	 * it was given for the call) runs and is committed in a transaction of its own.
	 */
	private void escrever(Runnable escrita) {
		if (TransactionSynchronizationManager.isActualTransactionActive()) {
			escrita.run();
		} else {
			new TransactionTemplate(transactionManager).executeWithoutResult(status -> escrita.run());
		}
	}

	/**
	 * Runs an HQL delete and returns the number of rows deleted.
	 */
	public int delete(String hql, Object[] params) {
		return update(hql, params);
	}

	/**
	 * Loads a lazy entity or collection. Null and plain objects are left as they are.
	 */
	public void initialize(Object proxy) {
		if (proxy != null) {
			Hibernate.initialize(proxy);
		}
	}

	/**
	 * Detaches the bean from the session; null is left as it is.
	 */
	public void evict(Object bean) {
		if (bean != null) {
			getSession().evict(bean);
		}
	}

	public void flush() {
		escrever(() -> getSession().flush());
	}

	public void clearSession() {
		getSession().clear();
	}

	@SuppressWarnings("rawtypes")
	public List query(String hql) {
		return query(null, hql, 0, null);
	}

	@SuppressWarnings("rawtypes")
	public List query(String hql, Object[] params) {
		return query(null, hql, 0, params);
	}

	public <T> List<T> query(Class<T> beanClass, String hql) {
		return query(beanClass, hql, 0, null);
	}

	public <T> List<T> query(Class<T> beanClass, String hql, Object[] params) {
		return query(beanClass, hql, 0, params);
	}

	/**
	 * @param maxResults 0 for no limit
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> query(Class<T> beanClass, String hql, int maxResults, Object[] params) {
		Query<?> query = createQuery(beanClass, hql, params);
		if (maxResults > 0) {
			query.setMaxResults(maxResults);
		}
		return (List<T>) query.list();
	}

	public Object uniqueResult(String hql) {
		return uniqueResult(null, hql, null);
	}

	public Object uniqueResult(String hql, Object[] params) {
		return uniqueResult(null, hql, params);
	}

	@SuppressWarnings("unchecked")
	public <T> T uniqueResult(Class<T> beanClass, String hql, Object[] params) {
		return (T) createQuery(beanClass, hql, params).uniqueResult();
	}

	/**
	 * Runs an HQL update or delete and returns the number of rows changed.
	 */
	public int update(String hql, Object... params) {
		return createQuery(null, hql, params).executeUpdate();
	}

	/**
	 * Runs an HQL with named parameters (:name).
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> namedQuery(Class<T> beanClass, String hql, Map<String, Object> params) {
		Query<?> query = getSession().createQuery(hql);
		for (Map.Entry<String, Object> param : params.entrySet()) {
			if (param.getValue() instanceof Collection) {
				query.setParameterList(param.getKey(), (Collection<?>) param.getValue());
			} else {
				query.setParameter(param.getKey(), param.getValue());
			}
		}
		setBeanTransformer(query, beanClass);
		return (List<T>) query.list();
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	public <T> List<T> queryByExample(Class<T> clazz, T example, List<Criterion> criterios, List<Order> ordens) {
		Criteria criteria = getSession().createCriteria(clazz);
		criteria.add(Example.create(example));
		for (Criterion criterio : criterios) {
			criteria.add(criterio);
		}
		for (Order ordem : ordens) {
			criteria.addOrder(ordem);
		}
		return criteria.list();
	}

	/**
	 * Appends " and alias.property = ? " for the id and each mapped, non-collection property of
	 * the example that is not null, and adds its value to params. The properties named in
	 * ignoredProperties are skipped.
	 */
	public String createWhere(Class<?> clazz, Object example, String alias, List<Object> params, String... ignoredProperties) {
		ClassMetadata metadata = sessionFactory.getClassMetadata(clazz);
		StringBuilder where = new StringBuilder();
		List<String> ignorar = java.util.Arrays.asList(ignoredProperties);

		Object id = metadata.getIdentifier(example, (org.hibernate.engine.spi.SharedSessionContractImplementor) getSession());
		if (id != null) {
			where.append(" and ").append(alias).append(".id = ? ");
			params.add(id);
		}

		String[] propriedades = metadata.getPropertyNames();
		Type[] tipos = metadata.getPropertyTypes();
		for (int i = 0; i < propriedades.length; i++) {
			if (tipos[i].isCollectionType() || ignorar.contains(propriedades[i])) {
				continue;
			}
			Object valor = metadata.getPropertyValue(example, propriedades[i]);
			if (valor != null) {
				where.append(" and ").append(alias).append('.').append(propriedades[i]).append(" = ? ");
				params.add(valor);
			}
		}
		return where.toString();
	}

	/**
	 * Lists the id and every mapped, non-collection property of the entity under the alias, for a
	 * group by that selects the entity itself.
	 */
	public String createGroupByForBean(Class<?> clazz, String alias) {
		ClassMetadata metadata = sessionFactory.getClassMetadata(clazz);
		StringBuilder groupBy = new StringBuilder(alias).append(".id");
		String[] propriedades = metadata.getPropertyNames();
		Type[] tipos = metadata.getPropertyTypes();
		for (int i = 0; i < propriedades.length; i++) {
			if (!tipos[i].isCollectionType()) {
				groupBy.append(", ").append(alias).append('.').append(propriedades[i]);
			}
		}
		return groupBy.toString();
	}

	private Query<?> createQuery(Class<?> beanClass, String hql, Object[] params) {
		Query<?> query = getSession().createQuery(numerarParametros(hql));
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				if (params[i] instanceof Collection) {
					query.setParameterList(i + 1, (Collection<?>) params[i]);
				} else {
					query.setParameter(i + 1, params[i]);
				}
			}
		}
		setBeanTransformer(query, beanClass);
		return query;
	}

	@SuppressWarnings("deprecation")
	private void setBeanTransformer(Query<?> query, Class<?> beanClass) {
		if (beanClass == null) {
			return;
		}
		String[] aliases = query.getReturnAliases();
		if (aliases != null) {
			for (String alias : aliases) {
				if (alias != null && !alias.matches("\\d+")) {
					query.setResultTransformer(Transformers.aliasToBean(beanClass));
					return;
				}
			}
		}
	}

	/**
	 * Turns each ? outside quoted literals into ?1, ?2, ...
	 */
	static String numerarParametros(String hql) {
		StringBuilder result = new StringBuilder(hql.length() + 16);
		boolean literal = false;
		int numero = 0;
		for (char c : hql.toCharArray()) {
			result.append(c);
			if (c == '\'') {
				literal = !literal;
			} else if (c == '?' && !literal) {
				result.append(++numero);
			}
		}
		return result.toString();
	}
}
