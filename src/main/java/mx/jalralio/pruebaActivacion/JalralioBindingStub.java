/*
 * Calls the obtenerMonedas SOAP operation with a key string and returns an array of WSMoneda
 * beans. Each call builds a new Axis Call, registers bean serialization for WSMoneda in the
 * urn:pruebaActivacion namespace and posts to the endpoint given to the constructor. A failure
 * while creating the call becomes an AxisFault, which is a RemoteException.
 */
package mx.jalralio.pruebaActivacion;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

/**
 * Cliente SOAP (Axis 1.4) del servicio web de monedas.
 */
public class JalralioBindingStub extends org.apache.axis.client.Stub {
    public static final String NS = "urn:pruebaActivacion";

    public JalralioBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        // A null service makes the stub create a default Axis Service of its own.
        super.service = service == null ? new org.apache.axis.client.Service() : service;
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Operación obtenerMonedas: todas las monedas que conoce el servicio.
     */
    public WSMoneda[] obtenerMonedas(String clave) throws RemoteException {
        Call call;
        try {
            call = (Call) service.createCall();
        } catch (javax.xml.rpc.ServiceException ex) {
            throw AxisFault.makeFault(ex);
        }
        call.setTargetEndpointAddress(cachedEndpoint);
        // The bean serializer factories map the XML child elements to WSMoneda properties through
        // its public setters and getters.
        call.registerTypeMapping(WSMoneda.class, new QName(NS, "WSMoneda"), BeanSerializerFactory.class, BeanDeserializerFactory.class);
        call.setOperationName(new QName(NS, "obtenerMonedas"));
        call.addParameter("clave", XMLType.XSD_STRING, ParameterMode.IN);
        // The ArrayOfWSMoneda response type is converted to a WSMoneda array, which is why the
        // invoke result can be cast.
        call.setReturnType(new QName(NS, "ArrayOfWSMoneda"), WSMoneda[].class);
        return (WSMoneda[]) call.invoke(new Object[]{clave});
    }
}
