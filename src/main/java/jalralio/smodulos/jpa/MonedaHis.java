/*
 * One row is written each time MonedaController.guardarConHis runs, holding that currency's rate
 * and save time. monId is a plain Integer column rather than a relation, so loading a history row
 * loads no Moneda.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Historial de los tipos de cambio de una moneda: un renglón cada vez que se crea o se edita.
 */
@Entity
public class MonedaHis implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer monHisId;
    private Integer monId;
    private BigDecimal tipoCambio;
    /**
     * TIMESTAMP keeps the time of day as well as the date, so several edits on the same day stay
     * in order.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;

    public MonedaHis() {
    }

    public MonedaHis(Integer monId, BigDecimal tipoCambio, Date fecha) {
        this.monId = monId;
        this.tipoCambio = tipoCambio;
        this.fecha = fecha;
    }
}
