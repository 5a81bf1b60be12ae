/*
 * Lets an implementing class be handed a single Moneda.
 */
package jalralio.semoneda;

import jalralio.smodulos.jpa.Moneda;

public interface IMoneda {

    public void setMoneda(Moneda moneda);
}
