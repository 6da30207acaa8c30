/*
 * Question-and-answer API over a QAndAManager: construction starts the manager's channels and
 * shares its emitter, and sendQuestion returns the manager's message object.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.qna.QAndAManager;

public class QAndA extends EventSubscriber implements IQAndA
{
    private QAndAManager _qAndAManager;
    
    public QAndA(QAndAManager qAndAManager)
    {
        _qAndAManager = qAndAManager;
        _emitter = _qAndAManager._emitter;
        _qAndAManager.startChannels();
    }
    
    @Override
    public IQAndAMessage sendQuestion(String question)
    {
        return _qAndAManager.sendQuestion(question);
    }
}
