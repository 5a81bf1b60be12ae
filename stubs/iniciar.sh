#!/usr/bin/env bash
# Starts the two stand-in servers (ServidorMonedas, ServidorBanxico) on loopback and the host
# stand-in (Host) with the settings pointing at them. Usage: bash stubs/iniciar.sh [database]
# where database is the H2 file to use (default ./datos/moneda).
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:target/test-classes:$(cat target/classpath.txt)"
java -cp "$CP" jalralio.stubs.ServidorMonedas 8731 stubs/monedas.txt &
java -cp "$CP" jalralio.stubs.ServidorBanxico 8732 stubs/banxico.txt &
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java -cp "$CP" -Djalralio.ws="http://localhost:8731/ws/pruebaactivacion.php?wsdl" \
    -Djalralio.banxico="http://localhost:8732/tipos-cambio.xml" \
    -Djalralio.db="${1:-./datos/moneda}" jalralio.stubs.Host
