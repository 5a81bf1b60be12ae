/*
 * A dialog that fetches currencies and their exchange data from a remote SOAP service and lists
 * those not yet stored locally. Clicking a row's last column adds that currency, or updates its
 * exchange rate, through the controller of the PMoneda passed in. getNewCurrencies drives the
 * flow: it builds the dialog, reads the main currency (monId 1) through JPA, starts a background
 * worker for the remote call, and then blocks on the modal setVisible. The worker and the click
 * handler share the static selected. The table follows the listaMonedas bean property, so the list
 * must change through setListaMonedas, which fires the change event the binding listens to.
 */
package jalralio.semoneda;

import java.awt.Color;
import java.awt.Cursor;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import mx.jalralio.pruebaActivacion.JalralioBindingStub;
import mx.jalralio.pruebaActivacion.WSMoneda;

import org.apache.axis.AxisFault;

import jalralio.semoneda.utils.CurrencyConverter;
import jalralio.semoneda.utils.MonedaTabRenderer;
import jalralio.smodulos.jpa.Moneda;
import jalralio.sutil.Dialogo;
import jalralio.sutil.com.GlassPaneWorker;

/**
 * A modal JDialog. Its table rows come from listaMonedas through Beans Binding, and its header
 * label shows the main currency held in selMon.
 */
public class DMonedasNube extends javax.swing.JDialog {

    /**
     * The SOAP client stub built in the constructor. It is called only from the background worker
     * in getNewCurrencies.
     */
    private JalralioBindingStub sbs;
    /**
     * Because this field is static, it belongs to the class rather than the dialog, so every open
     * dialog reads and overwrites the same value.
     */
    private static WSMoneda selected;
    /**
     * Both cursors are swapped by tMonedasMouseMoved; the hand marks the clickable column 4.
     */
    private Cursor cDefCur = new Cursor(Cursor.DEFAULT_CURSOR);
    private Cursor cHanCur = new Cursor(Cursor.HAND_CURSOR);

    /**
     * listaMonedas is created before initComponents because the table binding made there reads
     * ${listaMonedas}. new URL throws MalformedURLException if the jalralio.ws property holds a
     * malformed value.
     */
    public DMonedasNube(java.awt.Frame parent, boolean modal, PMoneda pm) throws AxisFault, MalformedURLException {
        super(parent, modal);
        Dialogo.addEscapeListener(this);
        listaMonedas = new ArrayList<>();
        // The system property jalralio.ws points the client at another server.
        sbs = new JalralioBindingStub(new URL(System.getProperty("jalralio.ws", "https://admin.punto-venta.example/ws/pruebaactivacion.php?wsdl")), null);
        initComponents();
        // Makes the header use the same font that initComponents set on the table.
        tMonedas.getTableHeader().setFont(tMonedas.getFont());
        pMoneda = pm;
    }
    
    // Variables de la clase
    private List<WSMoneda> listaMonedas;
    /**
     * Must match both the getter name and the ${listaMonedas} expression bound in initComponents,
     * or the table never refreshes.
     */
    public static final String PROP_LISTAMONEDAS = "listaMonedas";
    /**
     * The main currency. The lMonSel label text is bound to ${selMon.moneda}.
     */
    private Moneda selMon;
    public static final String PROP_SELMON = "selMon";
    private PMoneda pMoneda;

    public Moneda getSelMon() {
        return selMon;
    }

    /**
     * The icon is changed only for a non-null value, so setting null leaves the previous icon in
     * place. The fired event updates the label text through its binding.
     */
    public void setSelMon(Moneda selMon) {
        Moneda oldSelMon = this.selMon;
        this.selMon = selMon;
        if(selMon != null){
            lMonSel.setIcon(new ImageIcon(selMon.getImg16()));
        }
        firePropertyChange(PROP_SELMON, oldSelMon, selMon);
    }

    public List<WSMoneda> getListaMonedas() {
        return listaMonedas;
    }

    /**
     * Component.firePropertyChange sends no event when old and new are equal and non-null, and
     * ArrayList equality compares elements. Passing an equal list therefore leaves the table as it
     * was.
     */
    public void setListaMonedas(List<WSMoneda> listaMonedas) {
        List<WSMoneda> oldListaMonedas = this.listaMonedas;
        this.listaMonedas = listaMonedas;
        firePropertyChange(PROP_LISTAMONEDAS, oldListaMonedas, listaMonedas);
    }

    /**
     * Builds the dialog, starts loading currencies in the background, and then blocks on the modal
     * setVisible. The main currency is the row with monId 1. If that query fails for any reason,
     * the user is told and the dialog is not shown.
     */
    public static List<WSMoneda> getNewCurrencies(java.awt.Frame parent, Moneda selMon, PMoneda pm) throws AxisFault, MalformedURLException {
        // Modal is true, so setVisible at the end of this method blocks until the dialog is
        // hidden.
        DMonedasNube dmn = new DMonedasNube(parent, true, pm);
        dmn.setLocationRelativeTo(parent);
        
        dmn.setSelMon(null);
        // The EntityManager is closed in the finally block on both the success and the failure
        // path.
        EntityManager em = pm.getEntityManagerFactory().createEntityManager();
        try{
            // getSingleResult throws when no row or more than one row matches. The catch below
            // treats every such case as a failed read.
            dmn.setSelMon(
                    (Moneda)em
                            .createQuery("SELECT m FROM Moneda m WHERE m.monId = 1").getSingleResult()
            );
        }catch(Exception exBase){
            Logger.getLogger(DMonedasNube.class.getName()).log(Level.SEVERE, null, exBase);
            JOptionPane.showMessageDialog(parent, "No se pudo leer la moneda principal.", "Alto", JOptionPane.WARNING_MESSAGE);
            dmn.dispose();
            return new ArrayList<>();
        }finally{
            em.close();
        }
        
        // The table starts empty; rows appear only after the worker's callback runs.
        dmn.setListaMonedas(new ArrayList<>());
        
        // Se cargan las monedas en segundo plano y con imagen de espera
        try{
            GlassPaneWorker workerEst = new GlassPaneWorker(){
                @Override
                protected Object doInBackground() {
                    // Código en segundo plano
                    try {
                        // The remote call is made inside doInBackground. Everything that touches
                        // Swing components is then deferred with invokeLater.
                        List<WSMoneda> tmp = Arrays.asList(dmn.sbs.obtenerMonedas("x"));
                        // The table, its renderers and the static selected are changed on the event
                        // thread, before done() uncovers the dialog.
                        SwingUtilities.invokeLater(() -> {
                            // Drops every currency whose abbreviation the controller already
                            // stores. Example: if the service returns USD, EUR and MXN and USD and
                            // MXN exist locally, only EUR is listed.
                            dmn.setListaMonedas(tmp.stream().filter((m)->(!pm.getMonedaController().existMoneda(m.getAbr()))).collect(ArrayList::new, ArrayList::add, ArrayList::addAll));
                            // Se busca la moneda principal
                            Optional<WSMoneda> sel = tmp.stream().filter((m)->(m.getAbr().equals(dmn.selMon.getAbr()))).findAny();
                            if(sel.isPresent()){
                                System.out.println("IS PRESENT");
                                // selected is static and is the base for every
                                // CurrencyConverter.convert call in the click handler. When no match
                                // is found it is cleared and the list emptied.
                                selected = sel.get();
                                // Se asigna el renderer a cada columna
                                MonedaTabRenderer monRen = new MonedaTabRenderer(selected, pm.getMonedaController());
                                dmn.tMonedas.getColumnModel().getColumn(0).setCellRenderer(monRen);
                                dmn.tMonedas.getColumnModel().getColumn(1).setCellRenderer(monRen);
                                dmn.tMonedas.getColumnModel().getColumn(2).setCellRenderer(monRen);
                                dmn.tMonedas.getColumnModel().getColumn(3).setCellRenderer(monRen);
                                dmn.tMonedas.getColumnModel().getColumn(4).setCellRenderer(monRen);
                            }else{
                                System.out.println("NOT IS PRESENT");
                                // Without the main currency there is no base for the parity, so
                                // nothing is offered.
                                selected = null;
                                dmn.setListaMonedas(new ArrayList<>());
                                JOptionPane.showMessageDialog(dmn, "La moneda principal no est\u00e1 en el servicio web.", "Alto", JOptionPane.WARNING_MESSAGE);
                            }
                        });
                    } catch (RemoteException ex) {
                        Logger.getLogger(DMonedasNube.class.getName()).log(Level.SEVERE, null, ex);
                        // On a remote failure, invokeLater is never reached, so the table stays
                        // empty and selected keeps its earlier value.
                        JOptionPane.showMessageDialog(dmn, "No se pudieron obtener los tipos de cambio.", "Alto", JOptionPane.WARNING_MESSAGE);
                    }
                    // The worker's result is not read anywhere in this class.
                    return null;
                }
            };
            // The colour is a light grey with alpha 180 of 255, passed with the dialog and a
            // waiting message.
            workerEst.execute(new Color(235, 235, 235, 180), dmn, "Obteniendo tipos de cambio...", null);
        }catch(Exception ex){
            // Failures while starting the worker are only logged; the dialog is still shown below,
            // with an empty table.
            Logger.getLogger(DMonedasNube.class.getName()).log(Level.SEVERE, null, ex);
        }
        dmn.setVisible(true); // Se hace modal hasta esta sentencia (Al cerrar el diálogo o al salir)
        // Reached once the dialog is hidden. It returns a new empty list, because additions are
        // saved through the controller instead.
        return new ArrayList<>();
    }
    
    /**
     * Sets an empty list first, then the original one, so that two unequal values are fired.
     * Re-setting the same list alone would send no event. The rows are rebuilt and repainted
     * against the controller's current state, but they are not filtered again.
     */
    public void recargarTabla(){
        List<WSMoneda> tmp = getListaMonedas();
        setListaMonedas(new ArrayList<>());
        setListaMonedas(tmp);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        jPanel1 = new javax.swing.JPanel();
        bCerrar = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tMonedas = new javax.swing.JTable();
        lDisponibles = new javax.swing.JLabel();
        lMonSel = new javax.swing.JLabel();

        // Closing the window disposes the dialog, while the Cerrar button only hides it. Either
        // way, the modal setVisible call returns.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tipos de Cambio");
        setResizable(false);

        jPanel1.setBackground(java.awt.Color.white);

        bCerrar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        bCerrar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/semoneda/resources/cancel16.png"))); // NOI18N
        bCerrar.setText("Cerrar");
        bCerrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bCerrarActionPerformed(evt);
            }
        });

        tMonedas.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        tMonedas.setRowHeight(32);
        tMonedas.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tMonedas.getTableHeader().setReorderingAllowed(false);

        org.jdesktop.beansbinding.ELProperty eLProperty = org.jdesktop.beansbinding.ELProperty.create("${listaMonedas}");
        // READ_WRITE binding of the listaMonedas property to the table; each WSMoneda becomes one
        // row.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, eLProperty, tMonedas);
        // The columns are, in order: 0 flag32, 1 moneda, 2 dollar, 3 abr, and 4 abr again. The
        // mouse handlers depend on this order.
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${flag32}"));
        columnBinding.setColumnName("Img");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${moneda}"));
        columnBinding.setColumnName("Moneda");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${dollar}"));
        columnBinding.setColumnName("Paridad");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${abr}"));
        columnBinding.setColumnName("Abr");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Column 4 repeats abr so that the click handler can read the abbreviation of the clicked
        // row straight from the model.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${abr}"));
        columnBinding.setColumnName("Agregar");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        tMonedas.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                tMonedasMouseMoved(evt);
            }
        });
        tMonedas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tMonedasMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tMonedas);
        // Columns 0, 1, 3 and 4 get fixed widths; column 2 has none and takes the remaining space.
        if (tMonedas.getColumnModel().getColumnCount() > 0) {
            tMonedas.getColumnModel().getColumn(0).setMinWidth(40);
            tMonedas.getColumnModel().getColumn(0).setPreferredWidth(40);
            tMonedas.getColumnModel().getColumn(0).setMaxWidth(40);
            tMonedas.getColumnModel().getColumn(1).setMinWidth(200);
            tMonedas.getColumnModel().getColumn(1).setPreferredWidth(200);
            tMonedas.getColumnModel().getColumn(1).setMaxWidth(200);
            tMonedas.getColumnModel().getColumn(3).setMinWidth(60);
            tMonedas.getColumnModel().getColumn(3).setPreferredWidth(60);
            tMonedas.getColumnModel().getColumn(3).setMaxWidth(60);
            tMonedas.getColumnModel().getColumn(4).setMinWidth(60);
            tMonedas.getColumnModel().getColumn(4).setPreferredWidth(60);
            tMonedas.getColumnModel().getColumn(4).setMaxWidth(60);
        }

        lDisponibles.setFont(new java.awt.Font("Lucida Sans", 1, 14)); // NOI18N
        lDisponibles.setForeground(new java.awt.Color(0, 114, 183));
        lDisponibles.setText("Moneda Principal:");

        lMonSel.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        // The label text follows selMon.moneda, so setSelMon, by firing PROP_SELMON, changes the
        // shown name.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${selMon.moneda}"), lMonSel, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(bCerrar, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 593, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(lDisponibles)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lMonSel, javax.swing.GroupLayout.PREFERRED_SIZE, 239, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lDisponibles)
                    .addComponent(lMonSel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 327, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(bCerrar)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Binds the label binding. The table binding was already bound on its own.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void bCerrarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bCerrarActionPerformed
        // Hiding the modal dialog lets getNewCurrencies continue past setVisible.
        this.setVisible(false);
    }//GEN-LAST:event_bCerrarActionPerformed

    /**
     * Only clicks that land in column 4 do anything.
     */
    private void tMonedasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tMonedasMouseClicked
        if(tMonedas.columnAtPoint(evt.getPoint()) == 4){
            int row = this.tMonedas.rowAtPoint(evt.getPoint());
            String abr = this.tMonedas.getModel().getValueAt(row, 4).toString();
            System.out.println(abr);
            System.out.println("Click at row: " + row);
            
            // Matches the clicked abbreviation against the shown list and takes the first match.
            Optional<WSMoneda> oMon = this.listaMonedas.stream().filter((m)->(m.getAbr().equals(abr))).findFirst();
            WSMoneda m = oMon.get();
            if(oMon.isPresent()){
                // Create or update is decided by the local store, not by the list. Example: after
                // EUR is added, recargarTabla keeps its row, so a second click on EUR finds it
                // stored and takes the update branch.
                if(!this.pMoneda.getMonedaController().existMoneda(abr)){
                    if(JOptionPane.showConfirmDialog(this.pMoneda.getParent(),
                            "¿Realmente desea agregar esta moneda a JALRALIO?", "Pregunta",
                            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION
                    ){
                        // The exchange rate is computed by CurrencyConverter.convert from the
                        // static selected (the main currency) and the clicked entry.
                        Moneda mon = new Moneda(null, m.getMoneda(), m.getAbr(), CurrencyConverter.convert(selected, m), m.getSingPlur(), m.getCaracter(), false, 1);
                        // The service sends the flags as Base64 strings. Decoder.decode throws
                        // IllegalArgumentException on malformed input, and these lines sit outside
                        // the try below.
                        mon.setImg16(Base64.getDecoder().decode(m.getFlag16()));
                        mon.setImg24(Base64.getDecoder().decode(m.getFlag24()));
                        mon.setImg32(Base64.getDecoder().decode(m.getFlag32()));
                        try {
                            // The record is saved first and the controller's list refreshed
                            // afterwards. A failure in either is logged and the user is told.
                            this.pMoneda.getMonedaController().crearConHis(mon);
                            this.pMoneda.getMonedaController().updateListaMonedas();
                        } catch (Exception ex) {
                            Logger.getLogger(DMonedasNube.class.getName()).log(Level.SEVERE, null, ex);
                            JOptionPane.showMessageDialog(this, "No se pudo guardar la moneda.", "Alto", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }else{
                    // Actualizar el tipo de cambio, se pide confirmación
                    if(JOptionPane.showConfirmDialog(this.pMoneda.getParent(),
                            "¿Realmente desea actualizar el tipo de cambio?", "Pregunta",
                            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION
                    ){
                        // Loads the stored record and recalculates only its exchange rate against
                        // the current selected.
                        Moneda mon = this.pMoneda.getMonedaController().buscarPorAbr(abr);
                        mon.setTipoCambio(CurrencyConverter.convert(selected, m));
                        try {
                            this.pMoneda.getMonedaController().editarConHis(mon);
                            this.pMoneda.getMonedaController().updateListaMonedas();
                        } catch (Exception ex) {
                            Logger.getLogger(DMonedasNube.class.getName()).log(Level.SEVERE, null, ex);
                            JOptionPane.showMessageDialog(this, "No se pudo guardar la moneda.", "Alto", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            }
            
            // Runs after both branches and also when the user answers No, so the table always
            // repaints.
            this.recargarTabla();
        }
    }//GEN-LAST:event_tMonedasMouseClicked

    /**
     * Shows the hand cursor only over column 4, matching the column that the click handler acts
     * on.
     */
    private void tMonedasMouseMoved(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tMonedasMouseMoved
        int col = this.tMonedas.columnAtPoint(evt.getPoint());
        if(col == 4){
            this.tMonedas.setCursor(cHanCur);
        }else{
            this.tMonedas.setCursor(cDefCur);
        }
    }//GEN-LAST:event_tMonedasMouseMoved


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bCerrar;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lDisponibles;
    private javax.swing.JLabel lMonSel;
    private javax.swing.JTable tMonedas;
    /**
     * Holds the label binding and the table binding; bind() in initComponents activates its
     * bindings.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
