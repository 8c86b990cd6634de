/*
 * Declares a Spring service bean that has no fields or methods.
 */
package com.renlera.producao.placas.service;

import org.springframework.stereotype.Service;

@Service
public class CortePlacasService {

}
