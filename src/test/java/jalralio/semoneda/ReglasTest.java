/*
 * Calls CurrencyConverter and MonedaController directly on fresh in-memory databases, with no
 * panel shown.
 */
package jalralio.semoneda;

import static jalralio.semoneda.Ventanas.*;
import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManagerFactory;

import mx.jalralio.pruebaActivacion.WSMoneda;

import org.junit.Test;

import jalralio.semoneda.utils.CurrencyConverter;
import jalralio.smodulos.controller.MonedaController;
import jalralio.smodulos.jpa.Moneda;

/**
 * The rules behind the panel and dialogs: conversion, the national currency, lookups by
 * abbreviation and the rate history.
 */
public class ReglasTest {

    @Test
    public void convertirDaCuatroDecimalesRedondeadosHaciaArriba() {
        // assertEquals on BigDecimal compares scale too, so four decimals are pinned: 2 / 3 gives
        // 0.6667, and two WSMoneda give the first's dollar over the second's, 17.25 / 0.92 =
        // 18.7500.
        assertEquals(new BigDecimal("0.6667"), CurrencyConverter.convert(new BigDecimal("2"), new BigDecimal("3")));
        WSMoneda mxn = new WSMoneda();
        mxn.setDollar("17.25");
        WSMoneda eur = new WSMoneda();
        eur.setDollar("0.92");
        assertEquals(new BigDecimal("18.7500"), CurrencyConverter.convert(mxn, eur));
    }

    @Test
    public void soloHayUnaMonedaNacional() throws Exception {
        EntityManagerFactory emf = base();
        MonedaController mc = controlador(emf);
        Moneda eur = guardar(emf, "EUR", "18.75");
        Moneda usd = guardar(emf, "USD", "17.25");
        // After EUR then USD, only the list's third entry, USD, stored last, is national; the list
        // is reloaded first so the flags are the stored ones.
        mc.establecerMonedaNacional(eur);
        mc.establecerMonedaNacional(usd);
        mc.updateListaMonedas();
        assertArrayEquals(new boolean[]{false, false, true},
                new boolean[]{mc.getListaMonedas().get(0).isMn(), mc.getListaMonedas().get(1).isMn(), mc.getListaMonedas().get(2).isMn()});
    }

    @Test
    public void buscarPorAbreviatura() throws Exception {
        MonedaController mc = controlador(base());
        // A fresh database holds only the seeded MXN, with monId 1; an unknown abbreviation gives
        // false and null.
        assertTrue(mc.existMoneda("MXN"));
        assertEquals(Integer.valueOf(1), mc.buscarPorAbr("MXN").getMonId());
        assertFalse(mc.existMoneda("EUR"));
        assertNull(mc.buscarPorAbr("EUR"));
    }

    @Test
    public void crearYEditarGuardanElHistorial() throws Exception {
        EntityManagerFactory emf = base();
        Moneda eur = guardar(emf, "EUR", "18.75");
        eur.setTipoCambio(new BigDecimal("19.10"));
        // crearConHis wrote the first history row, 18.75, and this edit writes the second, 19.10;
        // ordering by monHisId checks that order.
        controlador(emf).editarConHis(eur);
        List<?> his = emf.createEntityManager()
                .createQuery("SELECT h.tipoCambio FROM MonedaHis h WHERE h.monId = :id ORDER BY h.monHisId")
                .setParameter("id", eur.getMonId()).getResultList();
        assertEquals(2, his.size());
        assertEquals(0, new BigDecimal("18.75").compareTo((BigDecimal) his.get(0)));
        assertEquals(0, new BigDecimal("19.10").compareTo((BigDecimal) his.get(1)));
    }
}
