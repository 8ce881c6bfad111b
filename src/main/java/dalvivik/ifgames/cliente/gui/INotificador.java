/*
 * A callback that passes one untyped value to whoever must be told.
 */
package dalvivik.ifgames.cliente.gui;

public interface INotificador {

	void notificar(Object dato);
}
