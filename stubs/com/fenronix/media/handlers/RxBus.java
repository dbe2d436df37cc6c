// Stand-in for the media SDK (com.fenronix.media, not served): the event bus the room's events travel on (RxJava 2).
package com.fenronix.media.handlers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final Subject<Object> SUBJECT = PublishSubject.create().toSerialized();
    private static final Map<Object, List<Disposable>> OWNERS = new HashMap<>();

    public static final Observable<Object> rxBus = SUBJECT;

    public static Observable<Object> getRxBus() { return rxBus; }

    public static void send(Object event) { SUBJECT.onNext(event); }

    static synchronized void register(Object owner, Disposable disposable) {
        List<Disposable> list = OWNERS.get(owner);
        if (list == null) OWNERS.put(owner, list = new ArrayList<>());
        list.add(disposable);
    }

    public static synchronized void unRegister(Object owner) {
        List<Disposable> list = OWNERS.remove(owner);
        if (list != null) for (Disposable d : list) d.dispose();
    }

    public static synchronized void unRegisterAll() {
        for (List<Disposable> list : OWNERS.values()) for (Disposable d : list) d.dispose();
        OWNERS.clear();
    }
}
