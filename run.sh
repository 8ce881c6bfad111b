#!/bin/sh
# Arranca una clase del proyecto (compilado antes con "mvn package"), por ejemplo:
#   ./run.sh dalvivik.ifgames.cliente.IniciarCliente
# El classpath lleva target/test-classes, donde se compilan los sustitutos de stubs/.
DIR=$(cd "$(dirname "$0")" && pwd)
exec java -cp "$DIR/target/classes:$DIR/target/test-classes:$(cat "$DIR/target/classpath.txt")" "$@"
