package com.evtatro.event;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/** The tablet's in-process message bus (RxJava 1): commands to and from the remote controller link. */
public class RxBus {
    private static final Subject<Object, Object> BUS = new SerializedSubject<>(PublishSubject.create());

    public static void sendMessage(Object message) {
        BUS.onNext(message);
    }

    /** Hands every later message to the action until the subscription is unsubscribed. */
    public static Subscription handleMessage(Action1<Object> action) {
        return BUS.subscribe(action, Throwable::printStackTrace);
    }
}
