/*
 * Response type that adds no members to ServerResponse; only its class tells it apart.
 */
package unnamed;

public class StatusResponse extends ServerResponse {
}
