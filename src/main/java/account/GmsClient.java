package account;

/** The signed-in account a remote service is fetched for. */
public interface GmsClient {
}
