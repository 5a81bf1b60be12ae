/*
 * Reads and updates VentaConf rows with a new EntityManager per call, closed in finally; the
 * factory must be set before either method runs.
 */
package jalralio.smodulos.controller;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.VentaConf;

/**
 * Acceso a la configuración de las ventas.
 */
public class VentaConfController {
    private EntityManagerFactory emf;

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public Object find(Object id) {
        EntityManager em = emf.createEntityManager();
        try {
            return em.find(VentaConf.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * Guarda en el renglón 1 la moneda predeterminada para vender.
     */
    public void updateMoneda(Integer monId) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            // Only the row with key 1 is changed, and the managed entity is written at commit. If
            // that row is missing, find returns null and the call throws NullPointerException
            // before commit.
            em.find(VentaConf.class, 1).setMoneda(monId);
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }
}
