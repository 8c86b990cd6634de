package com.renlera.geral.service;

import org.springframework.stereotype.Service;

/**
 * Service for the files kept by the system (Arquivo). Its only user (RecortePlacasService) injects
 * it without calling any member, so it declares none.
 */
@Service
public class ArquivoService {

}
