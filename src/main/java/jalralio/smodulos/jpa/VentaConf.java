/*
 * JPA entity whose key venConId has no generator, so rows must be created with their id already
 * set. moneda holds a monId as a plain Integer and is not mapped as a relation to Moneda.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Configuración de las ventas. El renglón 1 guarda en moneda el monId de la moneda
 * predeterminada para vender.
 */
@Entity
public class VentaConf implements Serializable {

    @Id
    private Integer venConId;
    private Integer moneda;

    public Integer getMoneda() {
        return moneda;
    }

    public void setMoneda(Integer moneda) {
        this.moneda = moneda;
    }
}
