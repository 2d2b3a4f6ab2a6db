package service;

/** A request to a remote service; the adapter built for it carries the feature request. */
public final class ServiceRequest {
}
