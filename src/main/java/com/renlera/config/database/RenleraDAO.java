package com.renlera.config.database;

import org.springframework.stereotype.Repository;

/**
 * The DAO bean, named "dao": fields of type DAO and of type RenleraDAO both receive it.
 */
@Repository("dao")
public class RenleraDAO extends DAO {
}
